/*
 * The ad slot the host asks for. The scene picks the draw video layout: 0 the template with the
 * detail card, 1 reward text and countdown, 2 plain, 3 the info bar sliding in after the show.
 */
package com.lannevel.union.sdk;

public class UnionAdSlot {
    private final int scene;

    public UnionAdSlot(int scene) {
        this.scene = scene;
    }

    public int getScene() {
        return scene;
    }
}
