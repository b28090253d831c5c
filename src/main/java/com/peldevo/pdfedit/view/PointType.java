/*
 * Names the four corners of a rectangle, clockwise from top left.
 */
package com.peldevo.pdfedit.view;

public enum PointType {
    // 左上点，右上点，右下点，左下点
    LEFT_TOP, RIGHT_TOP, RIGHT_BOTTOM, LEFT_BOTTOM
}
