package com.ixrilia.voltrack.core;

import com.ixrilia.voltrack.core.data.IDataType;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class is used to help format SQL commands that are sent to the
 * database agent.
 * 
 */
public final class SQLCommandHelpers
{
    /**
     * This code replaces all token values in a SQL command that would be sent to
     * DatabaseAgent. The key set and replacement array of the given object are
     * used to locate each token and replace it with the object's property
     * value.
     * 
     * @param cmd
     *            The raw SQL command
     * @param data
     *            An instance of the class implementing the IDataType interface.
     * 
     * @return A SQL command with all necessary type replacements.
     * 
     * @throws NullPointerException
     * @throws IllegalArgumentException
     */
    public static String getFormattedCommand( String cmd, IDataType data )
            throws NullPointerException, IllegalArgumentException
    {
        // Keys and replacements are paired by index, as in the overload below.
        return getFormattedCommand( cmd, data.getKeySet(), data
                .getReplacementArray() );
    }
    
    /**
     * This code replaces all token values in a SQL command that would be sent to
     * DatabaseAgent. Each token is identified by the associated value within
     * the KeySet array. These KeySet values will be looked for in the SQL
     * command and their values will be replaced by the entry at the same
     * index in the replaceSet array. The arrays need to be of the same length.
     * 
     * @param cmd
     *            The raw SQL command
     * @param keySet
     *            An array which contains the list of values to be replaced
     * @param replaceSet
     *            The array that contains the replacement values for those in
     *            the KeySet array.
     * 
     * @return A SQL command with all necessary type replacements.
     * 
     * @throws NullPointerException
     * @throws IllegalArgumentException
     */
    public static String getFormattedCommand( String cmd, String[] keySet,
            String[] replaceSet ) throws NullPointerException,
            IllegalArgumentException
    {
        // An empty command is rejected the same way as a null one.
        if ( ( cmd == null ) || ( cmd.length() < 1 ) )
            throw new NullPointerException( "The SQL command can not be null" );
        
        // A null keySet or replaceSet throws NullPointerException here. A null key entry throws at
        // toUpperCase.
        if ( keySet.length != replaceSet.length )
            throw new IllegalArgumentException( "The keySet and replaceSet "
                    + "arrays are not the same size. Unable to perform replace." );
        
        List<String> tokens = new ArrayList<String>();
        for( int i = 0; i < keySet.length; i++ )
        {
            // Keys are upper-cased, so key "name" matches ${NAME}. Matching in cmd is case
            // sensitive, so ${name} in the command stays as it is.
            String token = new StringBuilder( "${" ).append(
                    keySet[ i ].toUpperCase() ).append( "}" ).toString();
            tokens.add( token );
        }
        
        // One pass over the given command, so a substituted value is never scanned for tokens
        StringBuffer result = new StringBuffer();
        // Matches "${", any run of non-} characters, then "}". If a key appears twice, indexOf
        // picks the first.
        Matcher m = Pattern.compile( "\\$\\{[^}]*\\}" ).matcher( cmd );
        while( m.find() )
        {
            int i = tokens.indexOf( m.group() );
            // An unknown token gets no appendReplacement call, so appendTail copies it into the
            // output unchanged.
            if ( i < 0 )
                continue;
            // Quote doubling happens only when the token is directly wrapped in single quotes. For
            // example, '${NAME}' with it's becomes 'it''s'.
            String value = replaceSet[ i ];
            // Tokens inside quoted string literals get their quotes doubled
            if ( cmd.startsWith( "'", m.end() ) && m.start() > 0
                    && cmd.charAt( m.start() - 1 ) == '\'' )
                value = value.replace( "'", "''" );
            // quoteReplacement keeps $ and \ in values literal instead of treating them as group
            // references. A null value throws NullPointerException.
            m.appendReplacement( result, Matcher.quoteReplacement( value ) );
        }
        m.appendTail( result );
        
        return result.toString();
    }
    
    /**
     * This static helper returns an integer value for all per table unique ID
     * column values.
     * 
     * @param tableName
     *            The name of the table to fetch the unique ID from
     * @param columnName
     *            The name of the ID column
     * @return Will return a new valid ID on successfully executing else
     *         returning 0
     */
    
    public static int getUniqueIDCommand( String tableName, String columnName )
    {
        // Builds, for example, "SELECT MAX(id) + 1 newid FROM VTOrganization". On an empty table
        // MAX is NULL, so the row holds null and 0 is returned.
        StringBuilder query = new StringBuilder();
        query.append( "SELECT MAX(" );
        query.append( columnName );
        query.append( ") + 1 newid FROM " );
        query.append( tableName );
        
        // Stays 0 when the query fails or the table is empty.
        int newid = 0;
        
        Vector<Object[]> rows = AgentCommander.AgentCommander.executeQuery( query
                .toString() );
        if ( rows != null )
        {
            // The first two rows are headers
            Object[] row = rows.get( 2 );
            // The value is cast to Integer; any other type throws ClassCastException.
            if ( row[ 0 ] != null )
                newid = ( ( Integer ) row[ 0 ] ).intValue();
        }
        
        return newid;
    }
}
