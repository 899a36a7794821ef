package com.ixrilia.voltrack.core.reporting.data;

/**
 * One parameter of a report, as stored in VTReportParameter: the label names the parameter in the
 * report design, the default value is kept as text and read in the parameter's data type.
 */
public class ReportParameter
{
	protected int id = -1;
	protected String label = "";
	protected String defaultValue = null;
	protected String dataType = "string";
	protected Report report = null;
	protected Object data = null;

	/**
	 * Constructor
	 * @param id
	 * @param label
	 * @param defaultValue
	 * @param dataType
	 */
	public ReportParameter(int id, String label, String defaultValue, String dataType)
	{
		this.id = id;
		this.label = label;
		this.defaultValue = defaultValue;
		this.dataType = dataType;
	}

	/**
	 * @return String
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @return String
	 */
	public String getDefaultValue() {
		return defaultValue;
	}

	/**
	 * @param value
	 */
	public void setReport(Report value) {
		this.report = value;
	}

	/**
	 * @param value
	 */
	public void setData(Object value) {
		this.data = value;
	}

	/**
	 * The value set, else the default value in the parameter's data type.
	 * @return Object
	 */
	public Object getData() {
		// A set value wins; with no default and nothing set, the result is null.
		if (data != null || defaultValue == null)
			return data;
		// The type name is matched ignoring case. For "integer" a non-numeric default throws
		// NumberFormatException.
		if ("integer".equalsIgnoreCase(dataType))
			return Integer.valueOf(defaultValue);
		// java.sql.Date.valueOf needs the form yyyy-[m]m-[d]d and throws IllegalArgumentException
		// otherwise.
		if ("date".equalsIgnoreCase(dataType))
			return java.sql.Date.valueOf(defaultValue);
		// Any other type returns the text. The conversion is redone on every call and never stored
		// in data.
		return defaultValue;
	}
}
