package jp.velrilio.cahotodo.data

/**
 * A named section of images; sub holds the tags that belong to the section.
 */
class ImageSectionData(val sectionName: String, val sub: List<String> = listOf())
