package com.zendatro.nexring.ui.sleep.tag

/**
 * Shared keys; each must stay distinct so stored values do not collide.
 */
const val KEY_EDIT_MODE = "key_edit_mode"
const val KEY_DATETIME = "key_datetime"
const val KEY_TAG_TYPE = "key_tag_type"
const val KEY_TAGS_POS = "key_tags_pos"
