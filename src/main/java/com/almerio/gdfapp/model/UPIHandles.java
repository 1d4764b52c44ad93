/*
 * BaseResponse envelope whose payload is a list of plain strings.
 */
package com.almerio.gdfapp.model;

import java.util.List;

public class UPIHandles extends BaseResponse<List<String>> {
}
