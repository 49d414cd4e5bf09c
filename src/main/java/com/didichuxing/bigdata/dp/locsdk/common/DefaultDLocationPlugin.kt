package com.didichuxing.bigdata.dp.locsdk.common

import com.fenrano.api.asl

/**
 * 默认使用的定位插件
 */
@asl(DLocationPlugin::class, Wp = DLocationPlugin.ALIAS_DEFAULT)
internal class DefaultDLocationPlugin : DLocationPlugin
