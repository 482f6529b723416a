package com.weldaza.fma.feature.login

import android.os.Bundle
import androidx.navigation.NavArgs
import com.weldaza.fma.feature.login.presentation.param.MigrationParam

/**
 * Arguments of MigrationStepTwoFragment: the legacy account with the name and country of step one.
 */
data class MigrationStepTwoArgs(val param: MigrationParam) : NavArgs {
    companion object {
        /**
         * A missing "param" makes the cast throw, as does a value of another type.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): MigrationStepTwoArgs =
            MigrationStepTwoArgs(bundle.getSerializable("param") as MigrationParam)
    }
}
