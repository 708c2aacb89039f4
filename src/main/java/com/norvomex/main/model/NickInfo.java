package com.norvomex.main.model;

/**
 * 昵称信息（AppConst.mNickInfo 只声明了该字段）
 */
public class NickInfo {
}
