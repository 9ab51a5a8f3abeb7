package com.soldavio.okjoysdk.entity.response;

import com.soldavio.okjoysdk.entity.base.SoldaVioBaseResponseModel;

/**
 * 商品信息接口返回
 */
public class SoldaVioProductInfoResponseModel extends SoldaVioBaseResponseModel {
}
