package catalog

import repository.PictureIndex

/** The category index the Hilt graph hands to HomeViewModel. */
class CategoryRepository : PictureIndex
