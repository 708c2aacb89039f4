package com.norvomex.main.model;

/**
 * 昵称（BaseApplication.nickNames 只声明了该字段）
 */
public class NickName {
}
