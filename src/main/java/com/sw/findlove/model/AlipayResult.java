/*
 * Splits an Alipay result string on semicolons and keeps the text inside the braces of the
 * resultStatus and result parts. Other parts, such as memo, are parsed but dropped.
 */
package com.sw.findlove.model;

/**
 * Parses an Alipay answer such as "resultStatus={9000};memo={};result={...}".
 */
public class AlipayResult {
    private String resultStatus;
    private String result;

    public AlipayResult(String rawResult) {
        for (String part : rawResult.split(";")) {
            // For "resultStatus={9000}" the start is the index of "={" plus 2 and the end is the
            // last "}", giving "9000".
            String value = part.substring(part.indexOf("={") + 2, part.lastIndexOf("}"));
            if (part.startsWith("resultStatus=")) {
                resultStatus = value;
            } else if (part.startsWith("result=")) {
                result = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
