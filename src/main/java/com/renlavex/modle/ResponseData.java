package com.renlavex.modle;

/**
 * A server reply as handed to RemoteDataHandler callbacks: the body text, or empty when the
 * request failed.
 */
public class ResponseData {
    private String json;

    public ResponseData(String json) {
        this.json = json;
    }

    /**
     * Test for an empty string before parsing; a failed request gives one.
     */
    public String getJson() {
        return json;
    }
}
