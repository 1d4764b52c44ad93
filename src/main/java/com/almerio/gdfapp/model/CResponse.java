package com.almerio.gdfapp.model;

/**
 * Generic IsSuccess/Message/ResponseData envelope, read through isSuccess(). A class may extend it
 * with itself as T when its own fields are the ResponseData object.
 */
public class CResponse<T> extends BaseResponse<T> {
    public boolean isSuccess() {
        return getSuccess();
    }
}
