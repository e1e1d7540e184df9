/*
 * Top-level body whose optional data holds the office area content.
 */
package com.ralrario.yangche.office.bean

data class OfficeAreaBean (
	val data:OfficeAreaData?
)
