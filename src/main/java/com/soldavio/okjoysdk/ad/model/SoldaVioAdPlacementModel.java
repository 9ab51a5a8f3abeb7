package com.soldavio.okjoysdk.ad.model;

import com.soldavio.okjoysdk.entity.base.SoldaVioBaseModel;

/**
 * 广告位（advParams接口list列表的元素），字段暂无读取方
 */
public class SoldaVioAdPlacementModel extends SoldaVioBaseModel {
}
