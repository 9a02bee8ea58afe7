/*
 * Declares an empty class with no members of its own.
 */
package cn.evnomex.yuepai.widget;

public class GlideRoundImage {
}
