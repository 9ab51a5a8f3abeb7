package com.soldavio.channel.model;

import com.soldavio.okjoysdk.entity.base.SoldaVioBaseResponseModel;

/**
 * 融合服初始化接口返回
 */
public class SoldaVioFusionInitResponseModel extends SoldaVioBaseResponseModel {
}
