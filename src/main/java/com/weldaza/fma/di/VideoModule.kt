package com.weldaza.fma.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The Video tab: the catalog, a category's videos, a video's detail and player, the live-stream nonce and the
 * player's cache.
 */
object VideoModule {
    fun create(): Module = module {
        // Catalog and category

        // Nonce and player cache
    }
}
