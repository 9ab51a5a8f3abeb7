package com.soldavio.okjoysdk.entity.base;

import java.io.Serializable;

/**
 * 所有数据模型的基类
 */
public class SoldaVioBaseModel implements Serializable {
}
