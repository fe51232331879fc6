package com.melrivo.express_address.repo

/**
 * Has no members, so it puts no contract on its implementers.
 */
internal interface Repo
