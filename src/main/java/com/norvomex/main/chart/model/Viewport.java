/*
 * Plain public fields with no checks, so callers must keep the four edges consistent.
 */
package com.norvomex.main.chart.model;

/**
 * 图表的可见区域（数据坐标）：左、上、右、下。
 */
public class Viewport {
    public float left;
    public float top;
    public float right;
    public float bottom;
}
