package settings

import app.base.HiltFragment

/**
 * Base of SettingsFragment, in place of the Hilt_SettingsFragment that Hilt generates.
 */
abstract class SettingsBaseFragment : HiltFragment()
