/*
 * Declares three file formats, WT3, FBX and PDF, as enum constants.
 */
package com.mivaro.sdk.model;

public enum  FileFormat {
  WT3, FBX, PDF
}
