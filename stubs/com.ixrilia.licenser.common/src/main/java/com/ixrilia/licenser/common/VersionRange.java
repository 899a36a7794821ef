/*
 * Stand-in for the vendor's licensing library com.ixrilia.licenser.common, written from its
 * callers in this repository (VTPlugin, VTPlugins, PluginValidator, PageRegistrationInfoUI,
 * PluginValidatorTest). It is not the vendor's code.
 */
package com.ixrilia.licenser.common;

/**
 * A range of versions written as "min,max", e.g. "1.1.1,1.1.2". The minimum is included and the
 * maximum is not, so "1.1.1,1.1.2" holds 1.1.1 and 1.1.1.1 but not 1.1.2, and ranges such as
 * "1.1.1,1.1.2" and "1.1.2,1.1.3" do not overlap.
 */
public class VersionRange {

	private Version min = null;
	private Version max = null;

	/**
	 * @param range the text "min,max" as written by toString
	 */
	public VersionRange(String range) {
		int comma = range.indexOf(',');
		this.min = new Version(range.substring(0, comma));
		this.max = new Version(range.substring(comma + 1));
	}

	/**
	 * Makes the range of the micro release the given version belongs to: from major.minor.micro
	 * up to, not including, major.minor.(micro + 1). For "1.0.0.b6" that is "1.0.0,1.0.1".
	 */
	public VersionRange(Version base) {
		this.min = new Version(base.major, base.minor, base.micro);
		this.max = new Version(base.major, base.minor, base.micro + 1);
	}

	/**
	 * @return true when min &lt;= version &lt; max
	 */
	public boolean isWithinRange(Version version) {
		return min.compareTo(version) <= 0 && version.compareTo(max) < 0;
	}

	@Override
	public boolean equals(Object obj) {
		if(obj instanceof VersionRange) {
			VersionRange other = (VersionRange)obj;
			return min.equals(other.min) && max.equals(other.max);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return min.hashCode() * 31 + max.hashCode();
	}

	/**
	 * @return the range as "min,max"
	 */
	@Override
	public String toString() {
		return min.toString() + "," + max.toString();
	}
}
