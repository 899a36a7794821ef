/*
 * Plain outcome codes where None means success; no behaviour is attached to them.
 */
package com.ixrilia.voltrack.core;

public enum ErrorCodes
{
    None, MaxQuantiyExceeded, Expired, MissingPlugin, VersionMismatch
}
