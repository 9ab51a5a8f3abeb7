package com.soldavio.okjoysdk.entity.response;

import com.soldavio.okjoysdk.entity.base.SoldaVioBaseResponseModel;

/**
 * 游戏扩展信息接口返回
 */
public class SoldaVioGameExtendsResponseModel extends SoldaVioBaseResponseModel {
}
