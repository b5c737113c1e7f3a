// Stand-in for Matisse's IncapableCause: what a Filter returns to turn an item down. The app's
// filters only return null, so the type carries nothing.
package com.zhihu.matisse.internal.entity;

public class IncapableCause {
}
