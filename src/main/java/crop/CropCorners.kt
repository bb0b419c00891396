package crop

import geometry.f_2

/**
 * Each omitted corner gets its own f_2.b.c() call, evaluated per construction.
 */
data class CropCorners(
    val topLeft: f_2 = f_2.b.c(),
    val topRight: f_2 = f_2.b.c(),
    val bottomLeft: f_2 = f_2.b.c(),
    val bottomRight: f_2 = f_2.b.c(),
)
