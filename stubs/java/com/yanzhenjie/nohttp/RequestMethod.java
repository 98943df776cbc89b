/*
 * Stands in for NoHttp (com.yanzhenjie.nohttp), which can't be had here: the HTTP methods this app
 * uses (only POST).
 */
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    POST
}
