package com.soldavio.okjoysdk.entity.base;

/**
 * 接口返回的data数据模型的基类
 */
public class SoldaVioBaseDataModel extends SoldaVioBaseModel {
}
