package com.melrivo.express_common.utils

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.transformLatest

/** The latest values of both flows, each pair handed to [transform] (a newer pair cancels the one running). */
@OptIn(ExperimentalCoroutinesApi::class)
fun <A, B, R> combineTransformLatest(
    first: Flow<A>,
    second: Flow<B>,
    transform: suspend FlowCollector<R>.(A, B) -> Unit,
): Flow<R> = combine(first, second) { a, b -> a to b }.transformLatest { (a, b) -> transform(a, b) }
