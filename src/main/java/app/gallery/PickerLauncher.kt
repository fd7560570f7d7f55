// Image-picker result targets read by CallbackAdapter kind 20: the launcher's handler, and the handler's kind (10 pixel editor, else my pictures) and target fragment.
package app.gallery

class PickerLauncher(@JvmField val handler: Any?)

class PickerHandler(@JvmField val kind: Int, @JvmField val target: Any?)
