/*
 * Outcome of one image in a demo-mode download, counted per image.
 */
package com.pellavik.app.ui.more;

public enum DownloadImageStatus
{
    NONE,
    SUCCESSFUL,
    FAILED,
    ALREADY_EXISTS
}
