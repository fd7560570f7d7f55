/*
 * View-level Hilt component with no members; ViewModelComponent.viewComponentBuilder returns a new
 * one on each build.
 */
package com.dradenex.ixvetix;

public final class NoOpEntryPoint implements
        drawables.DrawableMarker,
        drawables.DrawableEntryPoint,
        drawables.DemoViewInjector,
        dagger.hilt.android.components.ViewComponent,
        dagger.hilt.internal.GeneratedComponent
{

}
