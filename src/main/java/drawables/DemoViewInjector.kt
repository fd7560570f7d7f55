package drawables

/** Hilt entry point of DemoView; the view injects nothing, its component is only checked against it. */
interface DemoViewInjector
