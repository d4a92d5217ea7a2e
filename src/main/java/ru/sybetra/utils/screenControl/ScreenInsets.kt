/*
 * Top and bottom inset sizes, each with a variant that ignores visibility.
 */
package ru.sybetra.utils.screenControl

data class ScreenInsets(
    val top: Int,
    val bottom: Int,
    val topIgnoringVisibility: Int,
    val bottomIgnoringVisibility: Int
)
