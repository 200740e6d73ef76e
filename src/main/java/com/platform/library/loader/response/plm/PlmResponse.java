package com.platform.library.loader.response.plm;

import com.platform.library.loader.IHttpResponse;

import java.util.List;

/**
 * The ad config server's reply: each unit with its waterfall.
 */
public class PlmResponse implements IHttpResponse {
    private List<PlmList> list;

    public List<PlmList> getList() {
        return list;
    }

    public void setList(List<PlmList> list) {
        this.list = list;
    }
}
