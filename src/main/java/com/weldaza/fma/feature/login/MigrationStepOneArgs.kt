package com.weldaza.fma.feature.login

import android.os.Bundle
import androidx.navigation.NavArgs
import com.weldaza.fma.feature.login.presentation.param.MigrationParam

/**
 * Arguments of [MigrationStepOneFragment]: the legacy account as the identity server sent it.
 */
data class MigrationStepOneArgs(val param: MigrationParam) : NavArgs {
    companion object {
        /**
         * A missing "param" makes the cast throw, as does a value of another type.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): MigrationStepOneArgs =
            MigrationStepOneArgs(bundle.getSerializable("param") as MigrationParam)
    }
}
