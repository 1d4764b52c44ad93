/*
 * BaseResponse envelope whose payload is typed as plain Object.
 */
package com.almerio.gdfapp.model;

public class SimpleResponse extends BaseResponse<Object> {
}
