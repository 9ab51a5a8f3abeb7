package com.soldavio.okjoysdk.function.tips;

import com.soldavio.okjoysdk.entity.base.SoldaVioBaseModel;

/**
 * 提示语信息（sdkContent接口content列表的元素），字段暂无读取方
 */
public class SoldaVioTipsInfoModel extends SoldaVioBaseModel {
}
