package repository

/**
 * The category index handed to HomeViewModel. Implemented by catalog.CategoryRepository.
 */
interface PictureIndex
