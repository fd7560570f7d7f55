package n4;

/**
 * Hilt injector of MyWorkActivity (MyWorkActivity_GeneratedInjector): the activity component
 * implements it. MyWorkActivity has no injected fields, so it declares no method.
 */
public interface MyWorkActivityInjector {
}
