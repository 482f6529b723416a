package com.weldaza.fma.core.data.remote.model.parser.response

import com.google.gson.Gson
import com.weldaza.fma.model.BaseMindBodyResponse
import com.weldaza.fma.soap.parsers.BaseResponseParser

/** Reads the services' answers: JSON with [gson], SOAP with [xmlDataParser]. */
class DataParser(val gson: Gson, val xmlDataParser: BaseResponseParser<BaseMindBodyResponse>)
