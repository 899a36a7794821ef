/*
 * Turns the encrypted licence text of a PurchasedModule back into a PurchasedModule. parse strips
 * the BEGIN and END markers, derives a 24-character key from the module's email and full name,
 * Base64-decodes the text, decrypts it with DES and reads the result as a serialized XML bean. The
 * input data and key are kept in instance fields during each parse, so the fields hold the last
 * call's values.
 */
package com.ixrilia.voltrack.core;

import com.ixrilia.licenser.common.PurchasedModule;

import java.beans.XMLDecoder;
import java.io.ByteArrayInputStream;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.apache.commons.codec.binary.Base64;

public class ModelMapper
{
    private final String SCHEME = "DES";
    private final String BEGIN = "BEGIN_LICENSE\r\n";
    private final String END = "END_LICENSE";
    
    private String originalInputData = null;
    private String key = "";
    
    /**
     * Strips only when both markers are present. The -2 also drops the two characters before END,
     * so "BEGIN_LICENSE\r\nABC\r\nEND_LICENSE" becomes "ABC".
     */
    private void cleanupText()
    {
        originalInputData = originalInputData.trim();
        
        if ( originalInputData.startsWith( BEGIN ) == false )
            return;
        
        if ( originalInputData.endsWith( END ) == false )
            return;
        
        originalInputData = originalInputData.substring( BEGIN.length(),
                originalInputData.indexOf( END ) - 2 );
    }
    
    public PurchasedModule parse( PurchasedModule module )
    {
        originalInputData = module.getEncryptedText();
        
        cleanupText();
        
        // String.valueOf and append turn a null email or name into the text "null".
        key = new StringBuilder( String.valueOf( module.getEmail() ) ).append( "1313" ).append(
                module.getFullName() ).toString();
        key = key.trim();
        key = key.toUpperCase();
        
        // The key is padded with lowercase 'a' after uppercasing, or cut to 24 characters. A
        // 20-character key gets four 'a' added to reach 24.
        if ( key.length() < 24 )
        {
            int charsToAdd = 24 - key.length();
            
            for( int i = 0; i < charsToAdd; i++ )
            {
                key = new StringBuilder( key ).append( "a" ).toString();
            }
        }
        else if ( key.length() > 24 )
        {
            key = key.substring( 0, 24 );
        }
        
        KeySpec keySpec = null;
        SecretKeyFactory keyFactory = null;
        Cipher cipher = null;
        
        try
        {
            // DESKeySpec reads only the first 8 bytes of the array, and getBytes uses the platform
            // default charset.
            keySpec = new DESKeySpec( key.getBytes() );
            keyFactory = SecretKeyFactory.getInstance( SCHEME );
            cipher = Cipher.getInstance( SCHEME );
            
            SecretKey skey = keyFactory.generateSecret( keySpec );
            
            cipher.init( Cipher.DECRYPT_MODE, skey );
            
            Base64 base64encoder = new Base64();
            // Decodes the text left behind by cleanupText, whether or not the markers were found.
            byte[] data = base64encoder.decode( originalInputData.getBytes() );
            
            // Despite its name, this array holds the decrypted bytes that the XML decoder reads.
            byte[] ciphertext = cipher.doFinal( data );
            
            ByteArrayInputStream bais = new ByteArrayInputStream( ciphertext );
            XMLDecoder decoder = new XMLDecoder( bais );
            
            Object obj = decoder.readObject();
            
            // Any other decoded type is rejected with null.
            if ( ( obj instanceof PurchasedModule ) == false )
                return null;
            
            ( ( PurchasedModule ) obj ).setCompany( module.getCompany() );
            // The company is copied from the input module onto the decoded one before it is
            // returned.
            return ( PurchasedModule ) obj;
        }
        catch( Exception e )
        {
        }
        
        // Any failure, such as a wrong key, bad padding, bad Base64 or bad XML, ends here with
        // null.
        return null;
    }
}
