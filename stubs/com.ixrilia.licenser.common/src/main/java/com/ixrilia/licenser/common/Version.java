/*
 * Stand-in for the vendor's licensing library com.ixrilia.licenser.common, written from its
 * callers in this repository (PluginValidator, PageRegistrationInfoUI, PluginValidatorTest).
 * It is not the vendor's code.
 */
package com.ixrilia.licenser.common;

/**
 * A version of the form major.minor.micro[.qualifier], e.g. "2.0.3.3456", "1.1.1" or a
 * Bundle-Version such as "1.0.0.b6". Missing numeric parts count as 0.
 * <p>
 * Versions compare part by part: major, minor and micro as numbers, then the qualifier as text,
 * where no qualifier sorts before any qualifier. So 1.1.1 &lt; 1.1.1.1 &lt; 1.1.2.
 */
public class Version implements Comparable<Version> {

	int major = 0;
	int minor = 0;
	int micro = 0;
	String qualifier = "";

	public Version(String version) {
		String[] parts = version.trim().split("\\.", 4);
		this.major = Integer.parseInt(parts[0]);
		if(parts.length > 1)
			this.minor = Integer.parseInt(parts[1]);
		if(parts.length > 2)
			this.micro = Integer.parseInt(parts[2]);
		if(parts.length > 3)
			this.qualifier = parts[3];
	}

	Version(int major, int minor, int micro) {
		this.major = major;
		this.minor = minor;
		this.micro = micro;
	}

	@Override
	public int compareTo(Version other) {
		if(this.major != other.major)
			return this.major < other.major ? -1 : 1;
		if(this.minor != other.minor)
			return this.minor < other.minor ? -1 : 1;
		if(this.micro != other.micro)
			return this.micro < other.micro ? -1 : 1;
		return this.qualifier.compareTo(other.qualifier);
	}

	@Override
	public boolean equals(Object obj) {
		if(obj instanceof Version)
			return compareTo((Version)obj) == 0;
		return false;
	}

	@Override
	public int hashCode() {
		return ((major * 31 + minor) * 31 + micro) * 31 + qualifier.hashCode();
	}

	/**
	 * @return the version as major.minor.micro, followed by .qualifier when there is one
	 */
	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append(major).append('.').append(minor).append('.').append(micro);
		if(qualifier.length() > 0)
			b.append('.').append(qualifier);
		return b.toString();
	}
}
