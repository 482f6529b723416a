package com.galrelor.domain;

/**
 * The kinds of program a service category belongs to.
 */
public enum ProgramType {
    OTHER
}
