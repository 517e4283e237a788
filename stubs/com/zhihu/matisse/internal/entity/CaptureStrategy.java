// Stand-in for Matisse (not served): where a captured picture would be stored; the platform's
// picker captures nothing, so it is not kept.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public CaptureStrategy(boolean isPublic, String authority) {
    }
}
