package com.norvaro.net;

/**
 * Objects that can output themselves as JSON content implement this.
 */
public interface JsonValueInterface {
    /**
     * Return JSON representation (content part). For example, a JSON string
     * representing a string object would be written in JSON format as
     * <code>"\"foo\""</code> whereas this method would return
     * <code>foo</code> (without surrounding quotes).
     *
     * @return JSON representation
     */
    byte[] getEscapedJsonValue();
}
