package com.weldaza.fma.legacy.api.soap.parsers

/** The SOAP parsers' logger, whose lines carry [baseTag]. */
class Logger(val baseTag: String)
