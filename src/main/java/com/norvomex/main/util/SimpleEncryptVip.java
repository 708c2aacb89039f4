package com.norvomex.main.util;

/**
 * 本地加密保存的 VIP 标记。该串对读者隐藏，本项目不提供解码：始终视为非 VIP（0）
 */
public class SimpleEncryptVip {

    public static int decodeIsVip(String encoded) {
        return 0;
    }
}
