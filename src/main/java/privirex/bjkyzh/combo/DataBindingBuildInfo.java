package privirex.bjkyzh.combo;

import androidx.databinding.BindingBuildInfo;

/**
 * Marker class carrying the data binding build annotation for this module.
 */
@BindingBuildInfo
public class DataBindingBuildInfo {
}
