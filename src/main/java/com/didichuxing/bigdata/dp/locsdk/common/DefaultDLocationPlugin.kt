package com.didichuxing.bigdata.dp.locsdk.common

import com.fenrano.api.ServiceProvider

/**
 * 默认使用的定位插件
 */
@ServiceProvider(DLocationPlugin::class, alias = DLocationPlugin.ALIAS_DEFAULT)
internal class DefaultDLocationPlugin : DLocationPlugin
